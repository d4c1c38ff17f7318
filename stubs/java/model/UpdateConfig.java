// Stands in for UpdateAppUtils' model.UpdateConfig (not served): the download options the app sets.
package model;

public class UpdateConfig {

    /**
     * None of these flags is read by this stub, while the library's download honours each of them.
     */
    private boolean checkWifi;
    private boolean alwaysShowDownLoadDialog;
    private boolean showNotification;
    private boolean showDownloadingToast;

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public void setAlwaysShowDownLoadDialog(boolean alwaysShowDownLoadDialog) {
        this.alwaysShowDownLoadDialog = alwaysShowDownLoadDialog;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setShowDownloadingToast(boolean showDownloadingToast) {
        this.showDownloadingToast = showDownloadingToast;
    }
}
