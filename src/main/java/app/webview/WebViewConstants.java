package app.webview;

/**
 * 웹뷰에 활용되는 전역 상수 속성과 함수를 모아놓은 정적 클래스
 */
public final class WebViewConstants {

    // 저장상태 인덱스 키
    public static final String saveStateIndexKey = "save_state_index";

    // 저장상태 전체 크기 키
    public static final String saveStateSizeKey = "save_state_size";

    public static final WebViewConstants instance = null;

    // 웹뷰의 확대 비율 목록
    public static final Integer[] zoomLevels = new Integer[]{ 150, 125, 100, 75, 50 };

    public static final Integer[] getZoomLevels() {
        return zoomLevels;
    }

    public static final String getSaveStateIndexKey() {
        return saveStateIndexKey;
    }

    public static final String getSaveStateSizeKey() {
        return saveStateSizeKey;
    }
}
