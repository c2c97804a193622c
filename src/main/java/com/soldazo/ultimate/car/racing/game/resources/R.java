package com.soldazo.ultimate.car.racing.game.resources;

public final class R {
	/**
	 * Hidden constructor to prevent instantiation.
	 */
	private R() {
	}
}
