package com.google.android.gms.maps;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int ambientEnabled = 2130968619;
        public static final int cameraBearing = 2130968696;
        public static final int cameraMaxZoomPreference = 2130968697;
        public static final int cameraMinZoomPreference = 2130968698;
        public static final int cameraTargetLat = 2130968699;
        public static final int cameraTargetLng = 2130968700;
        public static final int cameraTilt = 2130968701;
        public static final int cameraZoom = 2130968702;
        public static final int latLngBoundsNorthEastLatitude = 2130969014;
        public static final int latLngBoundsNorthEastLongitude = 2130969015;
        public static final int latLngBoundsSouthWestLatitude = 2130969016;
        public static final int latLngBoundsSouthWestLongitude = 2130969017;
        public static final int liteMode = 2130969103;
        public static final int mapType = 2130969123;
        public static final int uiCompass = 2130969462;
        public static final int uiMapToolbar = 2130969463;
        public static final int uiRotateGestures = 2130969464;
        public static final int uiScrollGestures = 2130969465;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130969466;
        public static final int uiTiltGestures = 2130969467;
        public static final int uiZoomControls = 2130969468;
        public static final int uiZoomGestures = 2130969469;
        public static final int useViewLifecycle = 2130969472;
        public static final int zOrderOnTop = 2130969497;
    }

    public static final class id {
        private id() {
        }

        public static final int hybrid = 2131296487;
        public static final int none = 2131296579;
        public static final int normal = 2131296580;
        public static final int satellite = 2131296651;
        public static final int terrain = 2131296725;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] MapAttrs = new int[]{2130968619, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130969014, 2130969015, 2130969016, 2130969017, 2130969103, 2130969123, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969472, 2130969497};
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraMaxZoomPreference = 2;
        public static final int MapAttrs_cameraMinZoomPreference = 3;
        public static final int MapAttrs_cameraTargetLat = 4;
        public static final int MapAttrs_cameraTargetLng = 5;
        public static final int MapAttrs_cameraTilt = 6;
        public static final int MapAttrs_cameraZoom = 7;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;
        public static final int MapAttrs_liteMode = 12;
        public static final int MapAttrs_mapType = 13;
        public static final int MapAttrs_uiCompass = 14;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 16;
        public static final int MapAttrs_uiScrollGestures = 17;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;
        public static final int MapAttrs_uiTiltGestures = 19;
        public static final int MapAttrs_uiZoomControls = 20;
        public static final int MapAttrs_uiZoomGestures = 21;
        public static final int MapAttrs_useViewLifecycle = 22;
        public static final int MapAttrs_zOrderOnTop = 23;
    }
}
