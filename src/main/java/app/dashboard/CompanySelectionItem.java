/*
 * Row state for picking a company. It keeps the company's name, its small logo URL and a selection
 * flag as LiveData, and reports each toggle to a listener together with the company's dashboard
 * API id.
 */
package app.dashboard;

import androidx.lifecycle.MutableLiveData;

import com.telrarel.downdetector.api.models.CompanyOverview;

import kotlin.jvm.functions.Function2;

import app.util.extensions.ErrorPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class CompanySelectionItem {
    private final MutableLiveData selected;
    private final String name;
    private final String logoUrl;
    private final Function2 companySelectListener;
    private final int dashboardApiId;

    public CompanySelectionItem(CompanyOverview company, Function2 companySelectListener, boolean selected) {
        Intrinsics.checkNotNullParameter(company, "company");
        Intrinsics.checkNotNullParameter(companySelectListener, "companySelectListener");
        this.companySelectListener = companySelectListener;
        this.dashboardApiId = company.getDashboardApiId();
        this.name = company.getName();
        // A missing logo and a missing small size both give an empty string, so logoUrl is never
        // null.
        String logoUrl = null;
        CompanyOverview.Logo logo = company.getLogo();
        if (logo != null) {
            logoUrl = logo.getSmall();
        }
        if (logoUrl == null) {
            logoUrl = "";
        }
        this.logoUrl = logoUrl;
        this.selected = ErrorPresenter.withValue(new MutableLiveData(), selected);
    }

    public final MutableLiveData getSelected() {
        return this.selected;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLogoUrl() {
        return this.logoUrl;
    }

    /**
     * Flips the flag, then calls the listener with (dashboardApiId, new value): true becomes
     * false, false becomes true, and an unset value becomes false.
     */
    public final void toggleSelected() {
        Boolean isSelected = (Boolean) this.selected.getValue();
        MutableLiveData selectedData = this.selected;
        if (isSelected != null) {
            isSelected = Boolean.valueOf(!isSelected.booleanValue());
        } else {
            isSelected = Boolean.FALSE;
        }
        // setValue is used, so toggleSelected must be called on the main thread.
        selectedData.setValue((Object) isSelected);

        Function2 listener = this.companySelectListener;
        Integer id = this.dashboardApiId;
        Boolean currentSelected = (Boolean) this.selected.getValue();
        Boolean safeSelected = currentSelected != null ? currentSelected : Boolean.TRUE;
        listener.invoke(id, safeSelected);
    }
}
