/*
 * libGDX game whose create starts it on a Car_6 screen built with this game.
 */
package com.elsalin.car;

import com.badlogic.gdx.Game;

public class LW_Starter_6 extends Game {

	@Override
	public void create() {
		setScreen(new Car_6(this));
	}
}
