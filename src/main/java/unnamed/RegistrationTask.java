/*
 * Sends a registration request through the registration screen's menu controller, with the app
 * name, version, device IMEI and session id, and saves the registration only when the returned
 * status is "1".
 */
package unnamed;

final class RegistrationTask implements Runnable {
    public final void run() {
        synchronized (this) {
            RegistrationMenu menu = AppController.mainUi.registrationScreen.menuController;
            String status = menu.sendRequest( "test@abc.com", MainMidlet.appName, MainMidlet.appVersion, DeviceInfo.imei, "examplecorp", "1", AppController.mainUi.sessionId, AppController.mainUi.registrationScreen.menuController.appId, System.getProperty("os.version"));
            if (status.equals("1")) {
                AppController.mainUi.registrationScreen.save(true, "test@abc.com", "abc");
            }
        }
    }
}
