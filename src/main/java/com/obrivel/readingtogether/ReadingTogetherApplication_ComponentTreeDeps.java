/*
 * Declares an empty final class with no members or behaviour.
 */
package com.obrivel.readingtogether;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ReadingTogetherApplication_ComponentTreeDeps {
}
