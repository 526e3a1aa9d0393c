/*
 * Hosts the favorite detail screen: it inflates its layout, installs the toolbar as action bar
 * with the detail title and an up arrow, and pairs itself with a FavoriteDetailModelAdapter as its
 * presenter.
 */
package jp.co.obbenia.shuttersetting.presentation.favorite;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.ui.base.BaseActivity;
import app.favorite.detail.FavoriteDetailModel;
import app.favorite.detail.FavoriteDetailModelAdapter;

import jp.co.obbenia.shuttersetting.R;

/**
 * My Favorite setting detail
 */
public class FavoriteDetailActivity extends BaseActivity<FavoriteDetailModelAdapter> implements FavoriteDetailModel {

    @Override
    public FavoriteDetailModelAdapter createPresenter() {
        // A new adapter, bound to this activity, is returned each time the base class asks for a
        // presenter.
        return new FavoriteDetailModelAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar has to be installed before getSupportActionBar is read below, or that action
        // bar would not be this toolbar.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null) {
            actionBar.setTitle(R.string.A4700_my_favorite_display_Favo_Detail);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
}
