package ti.modules.titanium.ui;

public final class Manifest 
{
	public static final class permission 
	{
		/**
		 * Compile-time constant: classes using it must be recompiled after changes.
		 */
		public static final String C2D_MESSAGE = "com.example.sampleapp.permission.C2D_MESSAGE"; // permission for cloud to device messaging
	}
	
}
