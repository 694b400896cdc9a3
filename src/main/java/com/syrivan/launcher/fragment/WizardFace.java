/*
 * First-run wizard fragment that shows four image pages in a ViewFlipper, one at a time. Whether
 * it runs comes from the "state" boolean in the "wizard" preferences, which defaults to true.
 * handleKey advances one page per key release, and clicks are turned into an ENTER key-up so they
 * follow the same path. On the last page, the flipper is hidden, the state is saved as false and
 * UpdateService.class is posted on EventBus.
 */
package com.syrivan.launcher.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.syrivan.launcher.R;
import com.syrivan.update.UpdateService;

import de.greenrobot.event.EventBus;

public class WizardFace extends Fragment implements View.OnClickListener {
    protected static final int[] pages = new int[] {
        R.drawable.ic_wizard_1,
        R.drawable.ic_wizard_2,
        R.drawable.ic_wizard_3,
        R.drawable.ic_wizard_4
    };

    /**
     * Index into pages of the page currently shown.
     */
    private int currentPage;
    private ViewFlipper flipper;

    private boolean active;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_wizard_face,
                container, false);
        flipper = (ViewFlipper) rootView.findViewById(R.id.flipper);
        return rootView;
    }

    /**
     * Inflated with no parent, so layout attributes on the item's root are not applied; the
     * flipper supplies its own layout parameters.
     */
    private View createPageView(int index){
        ImageView view=(ImageView)LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_wizard_item, null);
        view.setImageResource(pages[index]);
        return view;
    }

    public static boolean isWizardEnabled(Context context){
        SharedPreferences sp = context.getSharedPreferences("wizard",
                Context.MODE_PRIVATE);
        return sp.getBoolean("state", true);
    }

    private void initWizard() {
        active = isWizardEnabled(getActivity());
        if (!active) {
            hideFlipper();
            return;
        }
        flipper.setOnClickListener(this);
        // Only the first page is added here; later pages are created on demand, so the flipper
        // holds one child at a time.
        flipper.addView(createPageView(0));
    }

    /**
     * Example from page 0: next is 1, the page-1 view is appended, showNext displays it and the
     * old view at index 0 is removed. At the last index nothing changes, and the method always
     * returns true.
     */
    private boolean showNextPage() {
        int next = currentPage + 1;
        if (next < pages.length) {
            currentPage = next;
            flipper.addView(createPageView(next));
            flipper.showNext();
            flipper.removeViewAt(0);
        }
        return true;
    }

    public void saveWizardState(boolean active) {
        SharedPreferences sp = getActivity().getSharedPreferences("wizard",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("state", active);
        // commit writes synchronously, so the saved state is on disk before the update event is
        // posted.
        editor.commit();
    }

    public boolean isLastPage() {
        return currentPage == pages.length - 1;
    }

    public boolean handleKey(int keyCode, KeyEvent event) {
        // While inactive, keys are not consumed, leaving them to the host.
        if(!active){
            return false;
        }
        int action = event.getAction();
        // Down events are consumed without acting, so each press advances once, on the release;
        // keyCode is never checked, so any key advances.
        if (action == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (isLastPage()) {
            hideFlipper();
            saveWizardState(false);
            active = false;
            // The UpdateService class object itself is the posted event.
            EventBus.getDefault().post(UpdateService.class);
        } else {
            showNextPage();
        }
        return true;
    }

    public void hideFlipper() {
        flipper.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWizard();
    }

    @Override
    public void onClick(View v) {
        // Synthesises an ENTER key-up so that a click passes the down-event filter and advances
        // exactly like a key release.
        handleKey(KeyEvent.KEYCODE_ENTER, new KeyEvent(
                KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_ENTER));
    }
}
