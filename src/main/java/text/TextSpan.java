/*
 * A plain mutable holder; nothing here ties end to start or to the length of content.
 */
package text;

/**
 * 文本片段：起止位置与内容
 */
public class TextSpan {
    public int start;
    public int end;
    public String content;
}
