/*
 * Declares the single method through which a MainActivity receives its injected fields.
 */
package com.obrivel.readingtogether.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
