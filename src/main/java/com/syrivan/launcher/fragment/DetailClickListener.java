/*
 * Click handler that opens the player for the Movie stored as the clicked view's tag, acting only
 * when that view is the detail picture.
 */
package com.syrivan.launcher.fragment;

import android.view.View;

import com.syrivan.launcher.R;
import com.syrivan.launcher.model.Movie;

class DetailClickListener implements View.OnClickListener {
    final FilmDetailFragment owner;

    DetailClickListener(FilmDetailFragment owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        Movie tag = (Movie) v.getTag();
        // Views without a Movie tag are ignored.
        if (tag == null) {
            return;
        }
        int id = v.getId();
        switch (id) {
        case R.id.detail_pic:
            owner.openPlayer(tag);
            break;
        }
    }
}
