package com.ixveria.sdk.client.command;

public abstract class BaseCommand<R> implements Command<R> {
    /**
     * Transient, so Java serialization skips the result type; only meta and the other
     * non-transient fields are written.
     */
    private transient Class<R> resultType;

    private String meta;

    protected BaseCommand(Class<R> resultType) {
        this.resultType = resultType;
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
