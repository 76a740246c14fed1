/*
 * Renders the popup marker for a highlighted chart entry. refreshContent turns the entry into a
 * label showing its value and a time span, and draw then places the marker horizontally near the
 * touch point while keeping it inside the canvas. getXOffset measures the marker's on-screen
 * bounds into the shared visibleRect field on every call, so that field must stay non-null. The
 * span's length comes from intervalMinutes and the optional date suffix from addDateToMarker, both
 * set by the caller.
 */
package app.company.details;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.TextView;

import app.core.IdRes;
import app.core.StringRes;
import app.core.TextRes;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import kotlin.ranges.RangesKt;

public final class ChartMarkerView extends MarkerView {

  public static final Companion
      Companion = new Companion();
  private static final DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm");
  /**
   * The full month name and a two-digit day, in the default locale.
   */
  private static final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("MMMM dd");
  private Rect visibleRect;
  private long intervalMinutes;
  private boolean addDateToMarker;
  private TextView label;


  public final Rect getVisibleRect() {
    return this.visibleRect;
  }

  public final void setVisibleRect(Rect rect) {
    this.visibleRect = rect;
  }


  public final boolean getAddDateToMarker() {
    return this.addDateToMarker;
  }


  public final void setAddDateToMarker(boolean addDateToMarker) {
    this.addDateToMarker = addDateToMarker;
  }

  public void draw(Canvas canvas, float posX, float posY) {
    // The right limit never drops below 200, so a marker wider than the canvas can still move
    // right. Example: a canvas of 1000, a marker of 300, posX 900 and an offset of -150 give 750,
    // which is clamped to 700.
    float max = RangesKt.coerceAtLeast((float)canvas.getWidth() - (float)this.getWidth(), 200.0F);
    float x = RangesKt.coerceIn(posX + (float)this.getXOffset(), 0.0F, max);
    canvas.save();
    // Only x is translated and posY is ignored, so the marker is always drawn at the top edge.
    canvas.translate(x, 0.0F);
    this.draw(canvas);
    canvas.restore();
  }

  public final int getXOffset() {
    int xOffset;
    this.getGlobalVisibleRect(this.visibleRect);
    // If the marker is clipped on screen, it is placed by its visible right edge, or not shifted
    // when its left edge is at 0. Otherwise it is centred on the point, so a width of 300 gives
    // -150.
    if (this.visibleRect.width() < this.getWidth()) {
      Rect rect = this.visibleRect;

      xOffset = rect.left > 0 ? rect.right - this.getWidth() / 2 : 0;

    } else {
      xOffset = -(this.getWidth() / 2);
    }
    return xOffset;
  }


  public final long getIntervalMinutes() {
    return this.intervalMinutes;
  }


  public final void setIntervalMinutes(long intervalMinutes) {
    this.intervalMinutes = intervalMinutes;
  }

  public void refreshContent(Entry e, Highlight highlight) {
    Object data = e.getData();

    ZonedDateTime time = null;
    if (data instanceof ZonedDateTime) {
      time = (ZonedDateTime)data;
    }

    // With no ZonedDateTime data attached, the time is rebuilt from the entry's x value.
    if (time == null) {
      time = Instant.ofEpochSecond((long)e.getX()).atZone(ZoneOffset.UTC);
    }


    // intervalMinutes defaults to 0, so start and end are the same until it is set. Example: x of
    // 3600 seconds gives 01:00 UTC, and with 15 minutes the end is 01:15. y is truncated to an
    // int.
    ZonedDateTime endTime = time.plusMinutes(this.intervalMinutes);
    String message = this.getContext()
        .getString(TextRes.markerFormat, (int) e.getY(), timeFormat.format(time),
            timeFormat.format(endTime));

    if (this.addDateToMarker) {
      message = message + ", " + dateFormat.format(time);
    }


    TextView textView = this.label;
    if (textView != null) {
      textView.setText(message);
    }


    super.refreshContent(e, highlight);
  }

  public ChartMarkerView(Context context) {
    super(context, StringRes.markerLayout);
    this.visibleRect = new Rect();
    this.label = this.findViewById(IdRes.markerLabel);
  }


  public static final class Companion {

    private Companion() {

    }

  }
}
