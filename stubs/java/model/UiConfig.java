// Stands in for UpdateAppUtils' model.UiConfig (not served): the look of the update dialog.
package model;

public class UiConfig {

    private String uiType;
    private Integer updateLogoImgRes;

    /**
     * Kept but never read, while the library picks its dialog layout by it.
     */
    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public void setUpdateLogoImgRes(Integer updateLogoImgRes) {
        this.updateLogoImgRes = updateLogoImgRes;
    }

    public Integer getUpdateLogoImgRes() {
        return updateLogoImgRes;
    }
}
