// Stand-in for Firebase JobDispatcher's Job: what the dispatcher's driver turns into a JobInfo.
package com.firebase.jobdispatcher;

public final class Job implements JobParameters {

    Class<? extends JobService> service;
    boolean recurring;
    Trigger trigger;
    String tag;
    int lifetime;
    boolean replaceCurrent;
    int constraints;
    int retryStrategy;

    @Override
    public String getTag() {
        return tag;
    }

    public static final class Builder {

        private final Job job = new Job();

        public Builder setService(Class<? extends JobService> service) {
            job.service = service;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            job.recurring = recurring;
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            job.trigger = trigger;
            return this;
        }

        public Builder setTag(String tag) {
            job.tag = tag;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            job.lifetime = lifetime;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            job.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            for (int constraint : constraints) {
                job.constraints |= constraint;
            }
            return this;
        }

        public Builder setRetryStrategy(int retryStrategy) {
            job.retryStrategy = retryStrategy;
            return this;
        }

        /**
         * Hands back the builder's own Job without the library's validation, so later setter calls
         * on this builder still change it.
         */
        public Job build() {
            return job;
        }
    }
}
