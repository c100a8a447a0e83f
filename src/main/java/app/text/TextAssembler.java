/*
 * Collects characters and character sequences into an AssemblerState built from the root of a
 * MarkupText. Sequences whose root matches that root are appended through their own appendTo, so
 * their markup stays attached. Any other text goes in as plain text through addText. toString then
 * walks the state's parts, re-slicing each span from the root and emitting only the special ones
 * alongside the plain sequences.
 */
package app.text;

import java.util.HashMap;

import m9.Feature;
import m9.MarkupPart;
import m9.MarkupSpan;
import m9.MarkupText;

public final class TextAssembler implements Appendable {

  private final MarkupText source;
  private final MarkupText root;
  // caches whether a sequence's root equals this root
  private final HashMap<MarkupText, Boolean> visited;
  private final AssemblerState state;

  private TextAssembler(MarkupText source) {
    this.visited = new HashMap<>();

    this.source = source;

    root = source.getRoot();

    // Flags start at DEFAULT. EXTRA is added unless the root has ROOT_ONLY without NESTED, and
    // STRIP is cleared when the root has NO_TAIL. For example, a root with only ROOT_ONLY ends
    // with exactly DEFAULT.
    int ap = ParseFlags.DEFAULT;

    if (!root.has(Feature.ROOT_ONLY) || root.has(Feature.NESTED))
      ap |= ParseFlags.EXTRA;

    if (root.has(Feature.NO_TAIL))
      ap &= ~ParseFlags.STRIP;

    state = new AssemblerState(root, new ChunkList(1), ap);
  }

  public static TextAssembler wrap(MarkupText text) {
    return new TextAssembler(text);
  }

  @Override
  public final Appendable append(char c) {
    // Updates lines, columns, buffer and length directly rather than going through addText.
    AssemblerState state = this.state;
    state.lines.add(c);
    state.columns.add(c);
    state.buffer.append(c);
    ++state.length;
    return this;
  }

  @Override
  public final Appendable append(CharSequence csq) {
    // A null csq adds nothing.
    if (csq != null)
      appendSegment(csq, 0, csq.length());
    return this;
  }

  @Override
  public final Appendable append(CharSequence csq, int start, int end) {
    appendSegment(csq, start, end);
    return this;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();

    AssemblerState state = this.state;

    NewLineAction.PartIterator parts = new NewLineAction.PartIterator(state);

    while (parts.hasNext()) {
      Object part = parts.next();

      if (part instanceof MarkupSpan) {
        MarkupSpan span = (MarkupSpan) part;

        // Spans hold offsets into root, so the text is re-sliced from root. A span whose part is
        // not special contributes nothing to the result.
        MarkupPart markupPart = root.subSequence(span.getStart(), span.getEnd());

        if (markupPart.isSpecial())
          markupPart.appendTo(sb);
      }
      else if (part instanceof CharSequence)
        sb.append(part);
      else if (part != null)
        throw new IllegalStateException("Invalid part type " + part.getClass());
    }

    return sb.toString();
  }

  public final void appendSegment(CharSequence csq, int start, int end) {
    if (csq instanceof MarkupText) {
      MarkupText text = (MarkupText) csq;

      boolean same;

      if (text.isEmpty())
        same = false;
      else {
        MarkupText textRoot = text.getRoot();

        // Identity is checked first. Otherwise equals runs once per distinct root, and its result
        // is cached in visited.
        if (textRoot == root)
          same = true;
        else {
          Boolean sameBool = visited.get(textRoot);

          if (sameBool != null)
            same = sameBool;
          else {
            same = root.equals(textRoot);

            visited.put(textRoot, same);
          }
        }
      }

      if (same) {
        // A matching sequence without content adds nothing, even when start is below end.
        if (text.hasContent()) {
          MarkupText subSeq;

          if (start != 0 || end != csq.length())
            subSeq = text.subSequence(start, end);
          else
            subSeq = (MarkupText) csq;

          subSeq.appendTo(state);
        }
      }
      else if (csq != null && start < end) {
        if (start != 0 || end != csq.length())
          csq = csq.subSequence(start, end);

        state.addText(csq);
      }
    }
    else if (csq != null && start < end) {
      if (start != 0 || end != csq.length())
        csq = csq.subSequence(start, end);

      state.addText(csq);
    }
  }

  public final MarkupText getRoot() {
    return root;
  }

  public final AssemblerState getState() {
    return state;
  }

  /**
   * Returns the slice of root covered by the state's last span, or null when the state has no
   * span.
   */
  public final MarkupText getTail() {
    MarkupSpan tail = state.lastSpan();

    if (tail == null)
      return null;
    else
      return root.subSequence(tail.getStart(), tail.getEnd());
  }

  public final int getLength() {
    return state.length;
  }
}
