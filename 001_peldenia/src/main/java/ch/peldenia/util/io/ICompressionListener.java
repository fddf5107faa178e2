package ch.peldenia.util.io;

public interface ICompressionListener
{
    /**
     * This event is fired, before the compression of the file <tt>fullyQualifiedzippath</tt>
     * begins
     * 
     * @param fullyQualifiedzippath
     *            must not be null
     */
    void beginZip(String fullyQualifiedzippath);

    /**
     * This event is fired each time, a file has been zipped.
     */
    void fileZipped();

    /**
     * No-op implementation of both events, so a listener can override only the one it needs.
     */
    class Adapter implements ICompressionListener
    {
        @Override
        public void beginZip(String fullyQualifiedzippath) {}

        @Override
        public void fileZipped() {}
    }
}
