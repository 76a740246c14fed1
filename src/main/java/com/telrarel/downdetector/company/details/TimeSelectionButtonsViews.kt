/*
 * Read-only extension getters over the binding; each call just returns the existing button field,
 * so the names add no state and no lookup.
 */
package com.telrarel.downdetector.company.details

import androidx.appcompat.widget.AppCompatButton
import app.ui.binding.TimeSelectionButtonsBinding

// The three buttons of time_selection_buttons under the names TimeSelectionButtons gives them,
// in their order on screen: range, day, hour.
internal val TimeSelectionButtonsBinding.rangeButton: AppCompatButton get() = buttonOne
internal val TimeSelectionButtonsBinding.dayButton: AppCompatButton get() = buttonTwo
internal val TimeSelectionButtonsBinding.hourButton: AppCompatButton get() = buttonThree
