// Stand-in for the device camera: not a camera, it holds the text of the code that is in front of the lens, as a scanner would read it from a frame.
package camerastandin;

/**
 * showCode() puts a code in front of the camera; every frame grabbed after that reads its text,
 * until removeCode(). With no code in view a frame reads null.
 */
public class CameraStandIn {

	private static String codeInView;

	public static synchronized void showCode(String text) {
		codeInView = text;
	}

	public static synchronized void removeCode() {
		codeInView = null;
	}

	/**
	 * Text of the code in the current frame, or null when no code is in view.
	 */
	public static synchronized String grabFrameText() {
		return codeInView;
	}
}
