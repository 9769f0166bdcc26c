package app.home.input;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import app.browser.util.EventPoster;
import app.browser.util.KeyboardHelper;
import app.model.EventInfo;
import app.settings.AppConfig;
import app.ui.base.BaseFragment;
import app.util.ResourceHelper;
import com.quamevel.browser.R;
import com.quamevel.browser.global.view.KTViewInput;

/**
 * The address/search input panel: the input box, the hint chips above the keyboard, the confirm
 * button, and below the input EmptyInputFragment (empty text) or NotEmptyInputFragment (typing).
 * The main activity adds it on HOME_INPUT; it posts HOME_INPUT_CANCEL to be closed.
 */
public final class TabWebView extends BaseFragment {
    public View contentView;
    public final EmptyInputFragment emptyFragment = new EmptyInputFragment();
    public final NotEmptyInputFragment notEmptyFragment = new NotEmptyInputFragment();
    public final InputPaddingAction paddingAction = new InputPaddingAction(this);

    @Override
    public String getLogTag() {
        return "KTFragmentInput";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_input;
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void initViews(View view) {
        contentView = view;
        getChildFragmentManager().beginTransaction().add(R.id.fl_input_content, emptyFragment)
                .add(R.id.fl_input_content, notEmptyFragment).hide(notEmptyFragment).commitNow();
        KTViewInput input = (KTViewInput) findCachedViewById(R.id.bk);
        input.addTextChangedListener(new InputTextWatcher(this));
        input.setOnEditorActionListener(new SearchSubmitListener(this));
        input.setOnKeyboardHideListener(new HideInputPanelAction(this));
        findCachedViewById(R.id.tv_input_confirm).setOnClickListener(new InputConfirmClickListener(this));
        for (int id : new int[]{R.id.jf, R.id.jg, R.id.jh, R.id.ji}) {
            findCachedViewById(id).setOnClickListener(new FunctionClickListener(new AppendSuggestionAction(this)));
        }
        // Fires the text watcher once, which sets the chips, the confirm text and the shown page.
        input.setText("");
        input.requestFocus();
        KeyboardHelper.INSTANCE.showKeyboard(input);
        KeyboardHelper.INSTANCE.addHeightListener(requireActivity(), paddingAction);
    }

    @Override
    public void reload() {
        ((KTViewInput) findCachedViewById(R.id.bk)).initStyle();
        for (int id : new int[]{R.id.jf, R.id.jg, R.id.jh, R.id.ji, R.id.tv_input_confirm}) {
            ((TextView) findCachedViewById(id)).setTextColor(ResourceHelper.INSTANCE.getColor(R.color.color_text_default));
        }
    }

    /**
     * The confirm button cancels while the input is empty and loads otherwise.
     */
    public static void updateInputActions(TabWebView f) {
        boolean empty = ((KTViewInput) f.findCachedViewById(R.id.bk)).getText().length() == 0;
        ((TextView) f.findCachedViewById(R.id.tv_input_confirm)).setText(empty ? R.string.str_global_cancel : R.string.str_input_go);
    }

    /**
     * Empty text shows the recent inputs and hot words; any text shows the history matches and
     * suggestions for it.
     */
    public static void updateInputHints(TabWebView f) {
        String text = ((KTViewInput) f.findCachedViewById(R.id.bk)).getText().toString();
        if (text.isEmpty()) {
            f.getChildFragmentManager().beginTransaction().hide(f.notEmptyFragment).show(f.emptyFragment).commitNow();
        } else {
            f.getChildFragmentManager().beginTransaction().hide(f.emptyFragment).show(f.notEmptyFragment).commitNow();
            f.notEmptyFragment.setSearchText(text);
        }
    }

    public void hideInputPanel() {
        findCachedViewById(R.id.fz).setVisibility(View.GONE);
        KeyboardHelper.INSTANCE.hideKeyboard(findCachedViewById(R.id.bk));
        EventPoster.postEvent$default(EventPoster.instance, AppConfig.EventCode.HOME_INPUT_CANCEL, null, null, 6, null);
    }

    @Override
    public void onEvent(EventInfo info) {
        super.onEvent(info);
        // A loaded input closes the panel. The bus may still call in after the view is gone.
        View panel = findCachedViewById(R.id.fz);
        if (info.code == AppConfig.EventCode.WEBVIEW_LOAD_URL && panel != null && panel.getVisibility() == View.VISIBLE) {
            hideInputPanel();
        }
    }

    @Override
    public boolean handleBackPress() {
        if (!super.handleBackPress()) {
            hideInputPanel();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        KeyboardHelper.INSTANCE.hideKeyboard(findCachedViewById(R.id.bk));
        KeyboardHelper.INSTANCE.removeHeightListener(requireActivity(), paddingAction);
        super.onDestroyView();
    }
}
