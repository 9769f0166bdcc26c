(function () {
    var __ad_ids__ = [];
    var __ad_classes__ = [];
%s%s
    setTimeout(function () {
        var removed = 0;
        var i, j, el, list;
        for (i = 0; i < __ad_ids__.length; i++) {
            el = document.getElementById(__ad_ids__[i]);
            if (el && el.parentNode) {
                el.parentNode.removeChild(el);
                removed++;
            }
        }
        for (i = 0; i < __ad_classes__.length; i++) {
            list = document.querySelectorAll(__ad_classes__[i]);
            for (j = 0; j < list.length; j++) {
                if (list[j].parentNode) {
                    list[j].parentNode.removeChild(list[j]);
                    removed++;
                }
            }
        }
        for (i = 0; i < removed; i++) {
            if (window.__kuto__) {
                window.__kuto__.onAdBlocked();
            }
        }
    }, %d);
})();
