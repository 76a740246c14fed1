/*
 * An AlertDialog that combines a DatePicker with an hour NumberPicker and shows the chosen hour
 * and date in its title. Every date or hour change goes through updateCalendar, which writes into
 * the shared Calendar and refreshes the title. The positive button hands the year, month, day and
 * hour to the Function4 listener. The negative button has no listener of its own. Saved state
 * keeps the picker values under four keys and puts them back on restore.
 */
package app.company.details;

import kotlin.collections.CollectionsKt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import app.core.IdRes;
import app.core.StringRes;
import app.core.TextRes;

import kotlin.jvm.functions.Function4;

import kotlin.ranges.IntRange;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

public final class DateTimeDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener,
    AdapterView.OnItemSelectedListener, NumberPicker.OnValueChangeListener {

  public static final Companion
      Companion = new Companion();

  private final Function4 listener;

  private final DateFormat titleFormat;

  private final Calendar calendar;

  private int year;
  private int month;
  private int day;
  private final DatePicker datePicker;
  private final NumberPicker hourPicker;
  private int hour;


  public DateTimeDialog(Context context, int theme, Function4 listener, int year, int month, int day, int hour) {
    super(context, theme);
    this.listener = listener;
    this.year = year;
    this.month = month;
    this.day = day;
    this.hour = hour;

    SimpleDateFormat format;
    // The title shows the hour either as 14 in 24-hour mode or as 2 PM in 12-hour mode, followed
    // by the date.
    if (is24HourFormat()) {
      format = new SimpleDateFormat("H, yyyy/MM/dd");
    } else {
      format = new SimpleDateFormat("h a, yyyy/MM/dd");
    }


    this.titleFormat = format;
    this.calendar = Calendar.getInstance();
    // titleFormat and calendar must be assigned before this call, because updateCalendar uses
    // both. It does not touch the pickers, which are found only later.
    this.updateCalendar(this.year, this.month, this.day, this.hour);
    this.setButton(AlertDialog.BUTTON_POSITIVE, context.getText(TextRes.positiveButton), this);
    this.setButton(AlertDialog.BUTTON_NEGATIVE, context.getText(TextRes.negativeButton), (DialogInterface.OnClickListener)null);

    LayoutInflater layoutInflater = LayoutInflater.from(context);
    View dialogLayout = layoutInflater.inflate(StringRes.dateTimeLayout, null);

    this.setView(dialogLayout);
    this.datePicker = dialogLayout.findViewById(IdRes.datePicker);

    this.hourPicker = dialogLayout.findViewById(IdRes.hourPicker);
    // Months are 0-based in both DatePicker and Calendar.MONTH, so the month passes through
    // unchanged.
    this.datePicker.init(this.year, this.month, this.day, this);
    this.setupHourPicker(context);
  }

  private final int getHour() {
    return this.hourPicker.getValue();
  }


  private final boolean is24HourFormat() {
    return android.text.format.DateFormat.is24HourFormat(this.getContext());
  }

  private final void setupHourPicker(Context context) {

    // The stored value is always an hour from 0 to 23. In 12-hour mode, only the displayed labels
    // change.
    this.hourPicker.setMinValue(0);
    this.hourPicker.setMaxValue(23);
    if (!this.is24HourFormat()) {
      String amLabel = context.getString(TextRes.amLabel);

      String pmLabel = context.getString(TextRes.pmLabel);

      NumberPicker pickerView = this.hourPicker;
      // Hours in 12-hour order: 12, 1, ..., 11.
      Iterable valueList = (Iterable)CollectionsKt.plus((Collection)CollectionsKt.listOf(12), new IntRange(1, 11));
      Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(valueList, 10));
      Iterator iterator = valueList.iterator();

      while(iterator.hasNext()) {
        int it = ((Number)iterator.next()).intValue();
        String str = it + amLabel;
        destination.add(str);
      }

      valueList = (Iterable)CollectionsKt.plus((Collection)CollectionsKt.listOf(12), new IntRange(1, 11));
      Collection pmValues = new ArrayList(CollectionsKt.collectionSizeOrDefault(valueList, 10));
      Iterator pmIterator = valueList.iterator();

      while(pmIterator.hasNext()) {
        int pmHour = ((Number)pmIterator.next()).intValue();
        String str = pmHour + pmLabel;
        pmValues.add(str);
      }

      // The 24 labels line up with values 0 to 23. Value 0 shows 12 with the AM label, value 12
      // shows 12 with the PM label, and value 13 shows 1 with the PM label.
      String[] values = (String[])((Collection)CollectionsKt.plus(destination, pmValues)).toArray(new String[0]);
      pickerView.setDisplayedValues(values);
    }

    this.hourPicker.setValue(this.hour);
    this.hourPicker.setOnValueChangedListener(this);
  }

  private final void updateCalendar(int year, int month, int day, int hour) {
    // -1 means "leave unchanged". A year of -1 skips all three date fields, because month and day
    // are not checked on their own. The title is refreshed on every call.
    if (year != -1) {

      this.calendar.set(Calendar.YEAR, year);

      this.calendar.set(Calendar.MONTH, month);

      this.calendar.set(Calendar.DAY_OF_MONTH, day);

    }

    if (hour != -1) {
      this.calendar.set(Calendar.HOUR_OF_DAY, hour);
    }

    this.setTitle(this.titleFormat.format(this.calendar.getTime()));
  }


  public void onClick(DialogInterface dialog, int which) {
    if (this.listener != null) {
      this.datePicker.clearFocus();

      // The listener gets the current picker values rather than the calendar fields.
      this.listener.invoke(this.datePicker.getYear(), this.datePicker.getMonth(), this.datePicker.getDayOfMonth(), this.getHour());

    }
  }


  public void onDateChanged(DatePicker view, int year, int month, int day) {
    this.updateCalendar(year, month, day, -1);
  }


  public void onItemSelected(AdapterView parent, View view, int position, long id) {
    this.updateCalendar(-1, -1, -1, this.getHour());
  }

  public void onNothingSelected(AdapterView parent) {
  }


  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Bundle.getInt returns 0 for a missing key. The date picker is re-initialised with this
    // dialog as its listener, and the title is rebuilt from the restored values.
    int year = savedInstanceState.getInt("year");
    int month = savedInstanceState.getInt("month");
    int day = savedInstanceState.getInt("day");
    int hour = savedInstanceState.getInt("hour");
    this.datePicker.init(year, month, day, this);

    this.hourPicker.setValue(hour);
    this.hourPicker.setOnValueChangedListener(this);

    this.updateCalendar(year, month, day, this.getHour());
  }

  public Bundle onSaveInstanceState() {


    Bundle bundle = super.onSaveInstanceState();
    // These keys must match the ones read in onRestoreInstanceState.
    bundle.putInt("year", this.datePicker.getYear());
    bundle.putInt("month", this.datePicker.getMonth());
    bundle.putInt("day", this.datePicker.getDayOfMonth());
    bundle.putInt("hour", this.hourPicker.getValue());
    return bundle;
  }


  public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    // An hour change only refreshes the title. The hour is read from the picker again when the
    // dialog is confirmed.
    this.updateCalendar(-1, -1, -1, this.getHour());
  }


  public static final class Companion {
    private Companion() {

    }

  }
}
