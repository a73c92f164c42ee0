/*
 * Plays mp3s from sounds/<type>/<name>.mp3 through the game and remembers that path, so stopSound
 * stops the latest sound played.
 */
package com.zenroro.piano.util;

import var3d.net.center.VGame;

public class SoundUtil {
	private VGame game;
	private String cur_song_name;

	public SoundUtil(VGame game) {
		this.game = game;
	}
	public void playSound(String name, String type) {
		cur_song_name = "sounds/" +type+"/"+ name + ".mp3";
		game.playSound(cur_song_name);
	}
	public void stopSound() {
		game.stopSound(cur_song_name);
	}
}
