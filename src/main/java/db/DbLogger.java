package db;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DbLogger {
    public static final Logger logger = LoggerFactory.getLogger(DbLogger.class);
}
