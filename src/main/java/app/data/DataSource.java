package app.data;

/** The data source that a ContentBundle carries. */
public interface DataSource {
}
