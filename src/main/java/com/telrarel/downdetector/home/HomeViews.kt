/*
 * Plain getters that give the home screen's names to the fields of three bindings.
 */
package com.telrarel.downdetector.home

import app.ui.binding.IncludeAppbarBinding
import app.ui.binding.DrawerActivityBinding
import app.ui.binding.SpeedtestBannerBaseBinding

/*
 * The names HomeActivity gives the views of activity_home and its app bar (include_appbar), for
 * the fields of their bindings.
 */
internal val DrawerActivityBinding.bottomNavigation get() = bottomNav
internal val DrawerActivityBinding.appBar get() = includeAppBar

internal val IncludeAppbarBinding.toolbarLayout get() = container
/**
 * searchContainer and searchQuery both return the same search field, so either name reaches one
 * view.
 */
internal val IncludeAppbarBinding.searchContainer get() = search
internal val IncludeAppbarBinding.toolbarTitle get() = title
internal val IncludeAppbarBinding.searchQuery get() = search
internal val IncludeAppbarBinding.appBanner get() = speedtestBanner

internal val SpeedtestBannerBaseBinding.openButton get() = mButton
