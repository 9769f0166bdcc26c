if (!window.__kuto_bg_ready__) {
    window.__kuto_bg_ready__ = true;
    window.__kuto_touch_x__ = -1;
    window.__kuto_touch_y__ = -1;
    document.addEventListener('touchstart', function (e) {
        if (e.touches && e.touches.length > 0) {
            window.__kuto_touch_x__ = e.touches[0].clientX;
            window.__kuto_touch_y__ = e.touches[0].clientY;
        }
    }, true);
    window.__kuto_get_div_bg_img__ = function () {
        var el = document.elementFromPoint(window.__kuto_touch_x__, window.__kuto_touch_y__);
        while (el && el.nodeType === 1) {
            var bg = window.getComputedStyle(el).backgroundImage;
            var m = bg && bg.match(/url\(["']?([^"')]+)["']?\)/);
            if (m) {
                return m[1];
            }
            el = el.parentNode;
        }
        return '';
    };
}
