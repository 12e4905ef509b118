package com.valneria.feelings;

import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The viewer of the STATUS tab: FavDisplayActivity over constants.ids, where INDEX counts ad
 * slots too. Pictures are built offline from their ids, and a 9999 slot shows a native ad.
 */
public class DisplayActivity extends FavDisplayActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Status");
    }

    @Override
    String pictureUrl(int position) {
        return constants.buildTemplate(constants.ids.get(position), false);
    }

    @Override
    String pictureFileName(int position) {
        return constants.getImageFileName(position, false);
    }

    @Override
    String pictureKey(int position) {
        return constants.ids.get(position) + "";
    }

    @Override
    int pictureCount() {
        return constants.ids.size();
    }

    @Override
    boolean showAdPage(int position, FrameLayout frame) {
        // an id of 9999 marks a slot that shows an ad instead of a picture
        if (constants.ids.get(position) != 9999) {
            return false;
        }
        frame.removeAllViews();
        AdManager.getInstance().showNativeAd(this, frame, 0);
        return true;
    }
}
