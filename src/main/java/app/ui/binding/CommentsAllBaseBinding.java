/*
 * Declares the views and the comments view model slot for the all-comments screen binding, storing
 * each mapped view in a public final field; subclasses implement setComments to fill mComment. The
 * constructor takes list, divider and icon before title, an order unlike the alerts base class, so
 * a subclass must pass its views in exactly this order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.telrarel.downdetector.company.comments.all.CommentsViewModel;

public abstract class CommentsAllBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final RecyclerView list;
    public final View divider;
    public final ImageView icon;
    public final TextView title;
    public final ConstraintLayout container;
    protected CommentsViewModel mComment;

    protected CommentsAllBaseBinding(final Object bindingComponent, final View root, final int localFieldCount
        , final AppBarLayout appBar
        , final RecyclerView list
        , final View divider
        , final ImageView icon
        , final TextView title
        , final ConstraintLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.list = list;
        this.divider = divider;
        this.icon = icon;
        this.title = title;
        this.container = container;
    }

    public abstract void setComments(final CommentsViewModel comments);

}
