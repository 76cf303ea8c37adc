/*
 * Renders the book detail side bar as a full-size white box holding a lazily scrolled column, fed
 * by the view model's interaction list state. Optional introduction and description rows come
 * first, then one row per interaction, then a trailing spacer.
 */
package com.obrivel.readingtogether.ui.bookdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun BookDetailSideBarList(
  modifier: Modifier = Modifier,
  bookDetailViewModel: BookDetailViewModel = viewModel()
) {
  // The delegated collected state recomposes the column whenever the view model emits a new value.
  val interactionListUiState by bookDetailViewModel.interactionListUiState.collectAsState()
  Box(
    modifier = modifier
      .fillMaxSize()
      .background(Color.White),
    contentAlignment = Alignment.TopStart
  ) {
    LazyColumn(modifier = Modifier) {
      // 简介
      interactionListUiState.introduction?.let {
        // Created only when the introduction is non-null, so a null value drops both the text and
        // its divider.
        item {
          Text(
            text = it, fontSize = 12.sp, lineHeight = 20.sp,
            modifier = Modifier.fillMaxWidth().padding(6.dp)
          )
          Divider(color = Color.LightGray)
        }
      }
      // 文章简述
      interactionListUiState.description?.let {
        item {
          Text(
            text = it,
            fontSize = 12.sp,
            lineHeight = 20.sp,
            modifier = Modifier.fillMaxWidth().padding(6.dp)
          )
          Divider(color = Color.LightGray)
        }
      }
      // 互动列表
      interactionListUiState.interactionList?.forEach {
        // Each interaction becomes its own unkeyed item, so rows are tracked by position; a null
        // list adds no rows.
        item {
          BookDetailSideBarListItem(it)
        }
      }
      // 列表末尾的 Item: as tall as the side bar's toggle (48 dp) and its padding (10 dp), so the
      // last row scrolls clear of it.
      item {
        Spacer(modifier = Modifier.height(58.dp))
      }
    }
  }
}
