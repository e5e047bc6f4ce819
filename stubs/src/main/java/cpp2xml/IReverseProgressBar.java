// Stand-in for the external cpp2xml C++ parser: what the parser tells of its progress.
package cpp2xml;

public interface IReverseProgressBar {
    void dispose();

    void setIncludeText(String txt);

    void setMainText(String txt);

    void setValue(int unitsProcessed);
}
