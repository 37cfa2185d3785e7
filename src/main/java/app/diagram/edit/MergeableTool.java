package app.diagram.edit;

/** A tool that can take over the selection of another tool. */
public interface MergeableTool {

    /** This tool holding both selections, or null when the tools do not merge. */
    Tool mergeSelection(Tool other);
}
