package app.dashboard;

import androidx.lifecycle.A_2;

import com.telrarel.downdetector.api.models.CompanyOverview;

import e4.p_2;

import extensions.ErrorPresenter;

import kotlinsupport.m_2;

public final class CompanySelectionItem {
    private final A_2 selected;
    private final String name;
    private final String logoUrl;
    private final p_2 companySelectListener;
    private final int dashboardApiId;

    public CompanySelectionItem(CompanyOverview company, p_2 companySelectListener, boolean selected) {
        m_2.f(company, "company");
        m_2.f(companySelectListener, "companySelectListener");
        this.companySelectListener = companySelectListener;
        this.dashboardApiId = company.getDashboardApiId();
        this.name = company.getName();
        String logoUrl = null;
        CompanyOverview.Logo logo = company.getLogo();
        if (logo != null) {
            logoUrl = logo.getSmall();
        }
        // A missing logo or a missing small URL becomes an empty string, so getLogoUrl never
        // returns null.
        if (logoUrl == null) {
            logoUrl = "";
        }
        this.logoUrl = logoUrl;
        this.selected = ErrorPresenter.withValue(new A_2(), selected);
    }

    public final A_2 getSelected() {
        return this.selected;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLogoUrl() {
        return this.logoUrl;
    }

    public final void toggleSelected() {
        Boolean isSelected = (Boolean) this.selected.e();
        A_2 selectedData = this.selected;
        if (isSelected != null) {
            isSelected = Boolean.valueOf(!isSelected.booleanValue());
        } else {
            // An item whose selection was never set becomes unselected on its first toggle.
            isSelected = Boolean.FALSE;
        }
        selectedData.o((Object) isSelected);

        p_2 listener = this.companySelectListener;
        Integer id = this.dashboardApiId;
        // The listener gets the value read back after the update; true is used only if that read
        // gives null.
        Boolean currentSelected = (Boolean) this.selected.e();
        Boolean safeSelected = currentSelected != null ? currentSelected : Boolean.TRUE;
        listener.e(id, safeSelected);
    }
}
