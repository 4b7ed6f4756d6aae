// Stand-in for the Pangle ad SDK, which is not rebuilt here: just enough for the project to run.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    int width;
    int height;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /**
         * Unlike the real AdSlot, it becomes the truncated image size here.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return setImageAcceptedSize((int) width, (int) height);
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
