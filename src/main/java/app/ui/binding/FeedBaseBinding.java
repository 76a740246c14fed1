/*
 * Base binding for the feed screen: it exposes the app bar, action area, action icon, subtitle,
 * container and list views as public fields and keeps a nullable feed view model in mFeed.
 * Subclasses supply the view mapping and implement setFeed, as FeedBinding does.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FeedBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout mAppBar;
    @NonNull
    public final android.view.View mActionView;
    @NonNull
    public final android.widget.ImageView mActionIcon;
    @NonNull
    public final android.widget.TextView mSubtitle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mRecyclerView;

    // variables
    @Nullable
    protected com.telrarel.downdetector.company.twitter.all.TwitterViewModel mFeed;

    /**
     * Each view is passed in already cast by the subclass from its mapped slot array. The local
     * field count tells ViewDataBinding how many observed slots exist.
     */
    protected FeedBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout AppBarLayout
        , android.view.View ActionView
        , android.widget.ImageView ActionIcon
        , android.widget.TextView Subtitle
        , androidx.constraintlayout.widget.ConstraintLayout Container
        , androidx.recyclerview.widget.RecyclerView RecyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mAppBar = AppBarLayout;
        this.mActionView = ActionView;
        this.mActionIcon = ActionIcon;
        this.mSubtitle = Subtitle;
        this.mContainer = Container;
        this.mRecyclerView = RecyclerView;
    }

    /**
     * Concrete bindings store the model in mFeed and schedule a rebind. A null argument is
     * allowed.
     */
    public abstract void setFeed(@Nullable com.telrarel.downdetector.company.twitter.all.TwitterViewModel Feed);

}
