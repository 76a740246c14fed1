package com.telrarel.downdetector.company.details

import androidx.appcompat.widget.AppCompatButton
import app.ui.binding.ButtonBarBinding2

// The three buttons of time_selection_buttons under the names TimeSelectionButtons gives them,
// in their order on screen: range, day, hour.
internal val ButtonBarBinding2.rangeButton: AppCompatButton get() = buttonOne
internal val ButtonBarBinding2.dayButton: AppCompatButton get() = buttonTwo
internal val ButtonBarBinding2.hourButton: AppCompatButton get() = buttonThree
