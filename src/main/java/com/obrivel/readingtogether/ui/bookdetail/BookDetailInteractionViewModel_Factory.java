/*
 * Produces BookDetailInteractionViewModel objects that need no injected inputs. get() builds a new
 * one on each call via newInstance, while create() always returns the same stateless factory held
 * in InstanceHolder.
 */
package com.obrivel.readingtogether.ui.bookdetail;

import dagger.internal.Factory;

public final class BookDetailInteractionViewModel_Factory implements Factory<BookDetailInteractionViewModel> {
  @Override
  public BookDetailInteractionViewModel get() {
    return newInstance();
  }

  public static BookDetailInteractionViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BookDetailInteractionViewModel newInstance() {
    return new BookDetailInteractionViewModel();
  }

  /**
   * Lazy holder idiom: the single factory instance is built when this class is first loaded, on
   * the first create() call.
   */
  private static final class InstanceHolder {
    private static final BookDetailInteractionViewModel_Factory INSTANCE = new BookDetailInteractionViewModel_Factory();
  }
}
