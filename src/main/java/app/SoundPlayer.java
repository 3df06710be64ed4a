/*
 * Plays piano note clips and five background samples from bundled WAV resources, with at most one
 * cached player per slot. Players are created on first use, realized and prefetched, then started;
 * stopping a slot stops and deallocates its player and empties the slot, so the next play builds
 * it again. Starting a sample first stops running samples and every cached note, and starting a
 * note stops every cached sample, so the two kinds cut each other off. Two counters, reset
 * together by stopAll, bound how many note players stay cached between flushes.
 */
package app;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

final class SoundPlayer implements PlayerListener {
    /**
     * Indexed by slot, not by note id; playNote and stopNote turn ids 7 and above into slot id -
     * 1, so ids 0..10 fill slots 0..9.
     */
    private Player[] notePlayers;
    /**
     * Five background slots; for ids 0..10 the folding in playSample and stopSample amounts to id
     * mod 5.
     */
    private Player[] sfxPlayers;
    /**
     * Raised only when a note player is created, lowered by stopNote, zeroed by stopAll; at 2 or
     * more, playNote's loop flushes every cached note.
     */
    private int activeNoteCount;
    /**
     * Counts playNote calls since the last stopAll; at 4 or more, the next playNote that finds an
     * occupied note slot flushes all note players.
     */
    private int playCount;

    public SoundPlayer(StartMidlet midlet) {
        this.activeNoteCount = 0;
        this.playCount = 0;
        this.notePlayers = new Player[10];
        this.sfxPlayers = new Player[5];
    }

    /**
     * Folds the sound id onto a slot, stops running samples and every cached note, loads the
     * slot's player if it is empty, then starts it. An id outside 0..10 keeps its value, so any id
     * outside 0..4 indexes past the array and the exception is caught and printed by the outer
     * catch.
     */
    public final void playSample(int index, int sound) {
        // Requests a garbage collection before another player may be loaded.
        System.gc();
        System.out.println("background sound played :" + sound);

        // Example of the fold: sound 7 fails the first two tests, matches the third and becomes
        // slot 2, the same slot as sound 2.
        try {
            // Sound ids 0..10 share the five background slots.
            if (sound != 0 && sound != 5 && sound != 10) {
                if (sound != 1 && sound != 6) {
                    if (sound != 2 && sound != 7) {
                        if (sound != 3 && sound != 8) {
                            if (sound == 4 || sound == 9) {
                                sound = 4;
                            }
                        } else {
                            sound = 3;
                        }
                    } else {
                        sound = 2;
                    }
                } else {
                    sound = 1;
                }
            } else {
                sound = 0;
            }

            // Only samples in the STARTED state are stopped, which deallocates and empties their
            // slots; a sample that has finished keeps its cached player.
            for (index = 0; index < this.sfxPlayers.length; ++index) {
                if (this.sfxPlayers[index] != null && this.sfxPlayers[index].getState() == Player.STARTED) {
                    this.stopSample(index);
                }
            }

            for (index = 0; index < this.notePlayers.length; ++index) {
                if (this.notePlayers[index] != null) {
                    // Slot indexes 7..9 are turned back into note ids 8..10 because stopNote
                    // shifts ids from 7 up down by one; passing the raw index 7 would stop slot 6
                    // instead.
                    this.stopNote(index >= 7 ? index + 1 : index);
                }
            }

            // An occupied slot is reused as is, so its resource stream is opened only when the
            // slot is empty.
            if (this.sfxPlayers[sound] == null) {
                index = sound;
                // A loop count of 1 plays the clip once per start.
                int loopCount = 1;

                try {
                    String mimeType = "audio/x-wav";
                    if (index == 0) {
                        this.sfxPlayers[index] = Manager.createPlayer(this.getClass().getResourceAsStream("/new5Sounds/121077__sampler__90-piano-1.wav"), mimeType);
                    } else if (index == 1) {
                        this.sfxPlayers[index] = Manager.createPlayer(this.getClass().getResourceAsStream("/new5Sounds/121078__sampler__90-piano-2.wav"), mimeType);
                    } else if (index == 2) {
                        this.sfxPlayers[index] = Manager.createPlayer(this.getClass().getResourceAsStream("/new5Sounds/121079__sampler__90-piano-3.wav"), mimeType);
                    } else if (index == 3) {
                        this.sfxPlayers[index] = Manager.createPlayer(this.getClass().getResourceAsStream("/new5Sounds/44355__melodist__piano-melody-3.wav"), mimeType);
                    } else if (index == 4) {
                        this.sfxPlayers[index] = Manager.createPlayer(this.getClass().getResourceAsStream("/new5Sounds/73352__harpist__piano-harp-up-2.wav"), mimeType);
                    }

                    // If createPlayer threw, the slot stays null and the start below throws a
                    // NullPointerException that the outer catch prints.
                    if (this.sfxPlayers[index] != null) {
                        this.sfxPlayers[index].setLoopCount(loopCount);
                        // Realizing then prefetching follows the MMAPI state order, so start()
                        // begins from PREFETCHED with its resources already acquired.
                        this.sfxPlayers[index].realize();
                        this.sfxPlayers[index].prefetch();
                    }
                } catch (Exception ignored) {
                }
            }

            this.sfxPlayers[sound].start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the note id to a slot, stops any note still playing, may flush all note players when
     * the counters require it, stops every cached sample, then loads the slot's player if needed
     * and starts it. Example: note 8 uses slot 7 and loads the Bb clip.
     */
    public final void playNote(int note, int variant) {
        System.gc();

        try {
            // Note ids skip 7, so ids from 7 up map one slot lower.
            int slot;
            // Example: note 9 gives slot 8, and note 10 gives slot 9, the last one.
            if ((slot = note) >= 7) {
                slot = note - 1;
            }

            int i;
            for (i = 0; i < this.notePlayers.length; ++i) {
                if (this.notePlayers[i] != null) {
                    if (this.notePlayers[i].getState() == Player.STARTED) {
                        // Converts the slot back to a note id so stopNote lands on this same slot.
                        this.stopNote(i >= 7 ? i + 1 : i);
                    }

                    // These checks run inside the loop for each occupied slot, so a flush happens
                    // only when some slot is still occupied; after it, the remaining iterations
                    // find only empty slots.
                    if (this.activeNoteCount >= 2) {
                        this.stopAll();
                    }

                    if (this.playCount >= 4) {
                        this.stopAll();
                    }
                }
            }

            // Unlike playSample, every cached sample is stopped here, whatever its state.
            for (i = 0; i < this.sfxPlayers.length; ++i) {
                if (this.sfxPlayers[i] != null) {
                    this.stopSample(i);
                }
            }

            if (this.notePlayers[slot] == null) {
                int index = slot;
                int loopCount = 1;

                try {
                    String mimeType = "audio/x-wav";
                    if (index == 0) {
                        this.notePlayers[index] = Manager.createPlayer(this.getClass().getResourceAsStream("/piano-a.wav"), mimeType);
                    } else if (index == 1) {
                        this.notePlayers[index] = Manager.createPlayer(this.getClass().getResourceAsStream("/piano-b.wav"), mimeType);
                    } else if (index == 2) {
                        this.notePlayers[index] = Manager.createPlayer(this.getClass().getResourceAsStream("/piano-c.wav"), mimeType);
                    } else if (index == 3) {
                        this.notePlayers[index] = Manager.createPlayer(this.getClass().getResourceAsStream("/piano-d.wav"), mimeType);
                    } else if (index == 4) {
                        this.notePlayers[index] = Manager.createPlayer(this.getClass().getResourceAsStream("/piano-e.wav"), mimeType);
                    } else if (index == 5) {
                        this.notePlayers[index] = Manager.createPlayer(this.getClass().getResourceAsStream("/piano-g.wav"), mimeType);
                    } else if (index == 6) {
                        this.notePlayers[index] = Manager.createPlayer(this.getClass()
                                .getResourceAsStream("/piano-g#.wav"), mimeType);
                    } else if (index == 7) {
                        this.notePlayers[index] = Manager.createPlayer(this.getClass()
                                .getResourceAsStream("/piano-Bb.wav"), mimeType);
                    } else if (index == 8) {
                        this.notePlayers[index] = Manager.createPlayer(this.getClass()
                                .getResourceAsStream("/piano-c#.wav"), mimeType);
                    } else if (index == 9) {
                        this.notePlayers[index] = Manager.createPlayer(this.getClass()
                                .getResourceAsStream("/piano-f#.wav"), mimeType);
                    }

                    if (this.notePlayers[index] != null) {
                        // Counted only when a player is actually created, so reusing a cached slot
                        // leaves activeNoteCount unchanged.
                        this.activeNoteCount++;
                        this.notePlayers[index].setLoopCount(loopCount);
                        this.notePlayers[index].realize();
                        this.notePlayers[index].prefetch();
                    }
                } catch (Exception ignored) {
                }
            }

            // Counted before start(), so a call whose player failed to load still advances
            // playCount.
            ++this.playCount;
            this.notePlayers[slot].start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes a note id, not a slot, and applies the same shift as playNote; an empty slot returns
     * without touching the counter. If stop() throws a MediaException, it is printed, the counter
     * stays decremented, and the player stays in its slot.
     */
    public final void stopNote(int note) {
        try {
            int slot;
            if ((slot = note) >= 7) {
                slot = note - 1;
            }

            if (this.notePlayers[slot] == null) {
                return;
            }

            --this.activeNoteCount;
            this.notePlayers[slot].stop();
            this.notePlayers[slot].deallocate();
            this.notePlayers[slot] = null;
        } catch (MediaException e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties all ten note slots and zeroes both counters. A MediaException from one stop() is
     * printed, and that player is still deallocated and its slot emptied.
     */
    private void stopAll() {
        this.playCount = 0;
        this.activeNoteCount = 0;

        for (int i = 0; i < 10; ++i) {
            if (this.notePlayers[i] != null) {
                try {
                    this.notePlayers[i].stop();
                } catch (MediaException e) {
                    e.printStackTrace();
                }

                this.notePlayers[i].deallocate();
                this.notePlayers[i] = null;
            }
        }

    }

    /**
     * Folds the id exactly as playSample does, so ids 2 and 7 stop the same player. An empty slot
     * is a no-op; otherwise the player is stopped, deallocated and its slot emptied, so the next
     * playSample reloads it.
     */
    public final void stopSample(int sound) {
        try {
            int slot;
            if (sound != 0 && sound != 5 && sound != 10) {
                if (sound != 1 && sound != 6) {
                    if (sound != 2 && sound != 7) {
                        if (sound != 3 && sound != 8) {
                            if (sound == 4 || sound == 9) {
                                sound = 4;
                            }
                        } else {
                            sound = 3;
                        }
                    } else {
                        sound = 2;
                    }
                } else {
                    sound = 1;
                }
            } else {
                sound = 0;
            }

            if (this.sfxPlayers[slot = sound] == null) {
                return;
            }

            this.sfxPlayers[slot].stop();
            this.sfxPlayers[slot].deallocate();
            this.sfxPlayers[slot] = null;
        } catch (MediaException e) {
            e.printStackTrace();
        }

    }

    /**
     * Player events are received but not acted on.
     */
    public final void playerUpdate(Player player, String event, Object eventData) {
    }
}
