package com.ixveria.sdk.client.command;

public abstract class BaseCommand<R> implements Command<R> {
    /**
     * Transient, so Java serialization skips the result type; only meta and the other
     * non-transient fields are written.
     */
    private transient Class<R> resultType;

    private String meta;

    /**
     * Transient, so the method name is not sent among the params.
     */
    private transient String methodName;

    protected BaseCommand(Class<R> resultType) {
        this.resultType = resultType;
    }

    protected BaseCommand(String methodName, Class<R> resultType) {
        this(resultType);
        this.methodName = methodName;
    }

    /**
     * The name given to the constructor; commands built without one override this.
     */
    @Override
    public String getMethodName() {
        return methodName;
    }

    /**
     * The class given to the constructor; it stays fixed since nothing here reassigns it.
     */
    @Override
    public Class<R> getResultType() {
        return resultType;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }
}
