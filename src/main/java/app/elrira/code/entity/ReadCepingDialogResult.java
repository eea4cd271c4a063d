/*
 * Response envelope whose data carries a single boolean, showPopup; ReadCepingData is a non-static
 * inner class, and showPopup reads false when never set.
 */
package app.elrira.code.entity;

import java.io.Serializable;

public class ReadCepingDialogResult extends ResultUtils{
    private ReadCepingData data;

    public ReadCepingData getData() {
        return data;
    }

    public void setData(ReadCepingData data) {
        this.data = data;
    }

    public class ReadCepingData implements Serializable{
        private boolean showPopup;

        public boolean isShowPopup() {
            return showPopup;
        }

        public void setShowPopup(boolean showPopup) {
            this.showPopup = showPopup;
        }
    }


}
