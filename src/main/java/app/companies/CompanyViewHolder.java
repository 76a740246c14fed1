/*
 * Holds one li_company binding. The constructor configures the chart once, bind fills every view
 * from a CompanyOverview, and clear blanks the views for rows whose item has not loaded. Each bind
 * gives the chart a new LineData, with one entry per value of getChartStats at x equal to its
 * index, coloured through statusColor. getActionButton exposes the star view for the caller to
 * wire up.
 */
package app.companies;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.telrarel.downdetector.R;
import com.telrarel.downdetector.api.models.CompanyOverview;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.LiCompanyBinding;

/**
 * One company row (li_company): name, logo, a sparkline of the last 24 hours' reports coloured by
 * the company's status, and the favourite star as the action button.
 */
public final class CompanyViewHolder extends RecyclerView.ViewHolder {
	private final LiCompanyBinding binding;

	public CompanyViewHolder(LiCompanyBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
		// The chart is a bare sparkline: no axes, legend, description or touch handling.
		LineChart chart = binding.chart;
		chart.setDescription(null);
		chart.getLegend().setEnabled(false);
		chart.getAxisLeft().setEnabled(false);
		chart.getAxisRight().setEnabled(false);
		chart.getXAxis().setEnabled(false);
		chart.setDragEnabled(false);
		chart.setScaleEnabled(false);
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);
		chart.setHighlightPerTapEnabled(false);
		chart.setHighlightPerDragEnabled(false);
		chart.setNoDataText("");
	}

	public final View getActionButton() {
		return binding.actionIcon;
	}

	public final void bind(CompanyOverview overview) {
		Context context = itemView.getContext();
		binding.label.setText(overview.getName());
		CompanyOverview.Logo logo = overview.getLogo();
		Glide.with(context).load(logo != null ? logo.getSmall() : null).placeholder(R.drawable.avatar_placeholder).into(binding.startIcon);
		// Set on every bind, because a recycled holder still shows the previous row's star.
		binding.actionIcon.setImageResource(overview.isFavorite() ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);

		List<Integer> stats = overview.getChartStats();
		List<Entry> entries = new ArrayList<>(stats.size());
		// Example: stats [3, 8, 5] give the entries (0,3), (1,8) and (2,5). An empty list gives a
		// dataset with no entries.
		for (int i = 0; i < stats.size(); i++) {
			entries.add(new Entry(i, stats.get(i)));
		}
		LineDataSet dataSet = new LineDataSet(entries, overview.getName());
		dataSet.setColor(ContextCompat.getColor(context, statusColor(overview.getStatus())));
		dataSet.setLineWidth(2f);
		dataSet.setDrawCircles(false);
		dataSet.setDrawValues(false);
		// Cubic bezier draws a smoothed curve through the points instead of straight segments.
		dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		binding.chart.setData(new LineData(dataSet));
		// setData alone does not repaint the chart, so invalidate redraws it with the new data.
		binding.chart.invalidate();
	}

	/**
	 * Empties the row, for a position whose item is not loaded yet.
	 */
	public final void clear() {
		binding.label.setText(null);
		binding.startIcon.setImageDrawable(null);
		binding.actionIcon.setImageDrawable(null);
		// clear drops the chart's data. The no-data text, which the constructor set to empty, then
		// shows.
		binding.chart.clear();
	}

	/**
	 * Only the exact lowercase strings match. Any other value, including null, falls back to the
	 * ok colour. Example: "Danger" maps to R.color.ok.
	 */
	private static int statusColor(String status) {
		if ("danger".equals(status)) {
			return R.color.danger;
		} else if ("warning".equals(status)) {
			return R.color.warning;
		}
		return R.color.ok;
	}
}
