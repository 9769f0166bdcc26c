package app.webview;

import android.webkit.WebHistoryItem;

/**
 * {@link WebHistoryItem} 자료형을 사용하는 랩퍼 클래스
 */
public final class HistoryEntry {

    /**
     * 웹뷰 히스토리 아이템 객체
     */
    public final WebHistoryItem historyItem;

    public boolean active;

    /**
     * A new entry always starts active; the flag is cleared elsewhere.
     */
    public HistoryEntry(WebHistoryItem historyItem) {
        this.historyItem = historyItem;
        active = true;// 최초 생성시 항상 true
    }
}
