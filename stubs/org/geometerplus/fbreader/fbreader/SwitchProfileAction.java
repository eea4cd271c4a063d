/* Stand-in for the reader engine's colour-profile switch (not served): sets the profile the widget paints with. */
package org.geometerplus.fbreader.fbreader;

public class SwitchProfileAction extends FBAction {
	private final String myProfileName;

	public SwitchProfileAction(FBReaderApp reader, String profileName) {
		super(reader);
		myProfileName = profileName;
	}

	@Override
	protected void run(Object... params) {
		Reader.ColorProfileName = myProfileName;
	}
}
