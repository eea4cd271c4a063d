/* Stand-in for easypermissions (pub.devrel.easypermissions), which no registry serves: one permission request with its rationale. */
package pub.devrel.easypermissions;

public final class PermissionRequest {
    final Object host;
    final int requestCode;
    final String[] perms;
    final String rationale;
    final String positiveButtonText;
    final String negativeButtonText;

    private PermissionRequest(Builder builder) {
        host = builder.host;
        requestCode = builder.requestCode;
        perms = builder.perms;
        rationale = builder.rationale;
        positiveButtonText = builder.positiveButtonText;
        negativeButtonText = builder.negativeButtonText;
    }

    public static final class Builder {
        private final Object host;
        private final int requestCode;
        private final String[] perms;
        /**
         * A rationale left unset stays null here, where easypermissions substitutes its own
         * default text.
         */
        private String rationale;
        /**
         * Fixed English words; easypermissions uses the platform's localized OK and Cancel strings
         * when none is given.
         */
        private String positiveButtonText = "OK";
        private String negativeButtonText = "Cancel";

        public Builder(android.app.Activity activity, int requestCode, String... perms) {
            this((Object) activity, requestCode, perms);
        }

        public Builder(android.support.v4.app.Fragment fragment, int requestCode, String... perms) {
            this((Object) fragment, requestCode, perms);
        }

        private Builder(Object host, int requestCode, String... perms) {
            this.host = host;
            this.requestCode = requestCode;
            this.perms = perms;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            negativeButtonText = text;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
