package fenrolio.system;

/**
 * The operator kernel that the application engines run loaded programs under. Its security manager
 * tells whether a loaded program may end the virtual machine.
 */
public class PinsetOperatorKernel {
	public PinsetOperatorSecurityManager pinsetOperatorSecurityManager=new PinsetOperatorSecurityManager();

	@SuppressWarnings("removal")
	public static class PinsetOperatorSecurityManager extends SecurityManager {
		/**
		 * False by default, so System.exit throws SecurityException until setExitPermission(true).
		 */
		private boolean exitPermission=false;

		public void setExitPermission(boolean permission){
			this.exitPermission=permission;
		}

		@Override
		public void checkExit(int status){
			if(!exitPermission){
				throw new SecurityException("exit");
			}
		}

		/**
		 * Every other permission check passes; only exit is gated.
		 */
		@Override
		public void checkPermission(java.security.Permission permission){
		}
	}
}
