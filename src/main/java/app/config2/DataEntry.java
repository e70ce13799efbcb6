package app.config2;

import java.io.DataInputStream;

import lifecycle.PromoContract;

/** 此接口规范一项配置的读取和释放过程。 */
public interface DataEntry
    extends PromoContract
{
    /**
     * 从二进制数据流中构建一项数据。
     *
     * @param din 数据输入流。
     */
    public DataEntry readFrom(DataInputStream din)
        throws Exception;
}
