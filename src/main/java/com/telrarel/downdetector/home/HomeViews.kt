package com.telrarel.downdetector.home

import app.ui.binding.CommentsBaseBinding
import app.ui.binding.DrawerActivityBinding
import app.ui.binding.SpeedtestBannerBaseBinding

/*
 * The names HomeActivity gives the views of activity_home and its app bar (include_appbar), for
 * the fields of their bindings.
 */
internal val DrawerActivityBinding.bottomNavigation get() = bottomNav
internal val DrawerActivityBinding.appBar get() = includeAppBar

internal val CommentsBaseBinding.toolbarLayout get() = container
internal val CommentsBaseBinding.searchContainer get() = search
internal val CommentsBaseBinding.toolbarTitle get() = title
internal val CommentsBaseBinding.menuButton get() = icon3
internal val CommentsBaseBinding.cancelButton get() = icon2
internal val CommentsBaseBinding.searchQuery get() = search
internal val CommentsBaseBinding.appBanner get() = speedtestBanner

internal val SpeedtestBannerBaseBinding.openButton get() = mButton
