/*
 * Creates AnimationBubblingViewModel instances, which take no dependencies. Each get() therefore
 * just calls the no-argument constructor through newInstance, and create() hands out one shared
 * factory.
 */
package com.obrivel.readingtogether.ui.animation;

import dagger.internal.Factory;

public final class AnimationBubblingViewModel_Factory implements Factory<AnimationBubblingViewModel> {
  @Override
  public AnimationBubblingViewModel get() {
    return newInstance();
  }

  public static AnimationBubblingViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnimationBubblingViewModel newInstance() {
    return new AnimationBubblingViewModel();
  }

  /**
   * The nested holder delays building the shared stateless factory until create() first touches
   * it, and class loading makes that setup happen once.
   */
  private static final class InstanceHolder {
    private static final AnimationBubblingViewModel_Factory INSTANCE = new AnimationBubblingViewModel_Factory();
  }
}
