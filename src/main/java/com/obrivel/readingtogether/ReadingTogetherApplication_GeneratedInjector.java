/*
 * Declares the injection method that the singleton component carries, because SingletonC
 * implements this interface.
 */
package com.obrivel.readingtogether;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ReadingTogetherApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ReadingTogetherApplication_GeneratedInjector {
  /**
   * Fills the application object's injected members from singleton-level bindings.
   */
  void injectReadingTogetherApplication(ReadingTogetherApplication readingTogetherApplication);
}
