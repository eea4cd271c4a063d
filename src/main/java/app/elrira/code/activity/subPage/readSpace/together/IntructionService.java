/*
 * Adds nothing to PlayerService; it runs that service's code under its own class.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import app.elrira.code.activity.subPage.readSpace.music.PlayerService;

public class IntructionService extends PlayerService {
}
