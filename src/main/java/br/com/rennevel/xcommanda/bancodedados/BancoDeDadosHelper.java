/*
 * Manages the app's SQLite database through ORMLite. It creates one table per entity class the
 * first time the database is opened. On any version change it drops all ten tables and builds them
 * again, so every stored row is lost. It also offers methods that empty every table or a single
 * one. Each getter builds its DAO on the first request and keeps it in a field until close()
 * clears them all.
 */
package br.com.rennevel.xcommanda.bancodedados;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.rennevel.xcommanda.balcao.ItemBalcao;
import br.com.rennevel.xcommanda.balcao.PedidoBalcao;
import br.com.rennevel.xcommanda.grupo.Grupo;
import br.com.rennevel.xcommanda.mesas.Mesa;
import br.com.rennevel.xcommanda.pedido.Pedido;
import br.com.rennevel.xcommanda.pedido.item.ItemPedido;
import br.com.rennevel.xcommanda.produto.Produto;
import br.com.rennevel.xcommanda.produto.ProdutoOpcao;
import br.com.rennevel.xcommanda.produto.opcao.Opcao;
import br.com.rennevel.xcommanda.produto.opcao.tipo.TipoOpcao;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class BancoDeDadosHelper extends OrmLiteSqliteOpenHelper {
    private static final String NOME_BANCO = "xcommanda.db";
    /**
     * Raising this number makes the platform call onUpgrade on devices that hold an older file.
     * That wipes all data, because onUpgrade drops every table.
     */
    private static final int VERSAO_BANCO = 3;

    /**
     * Each cached DAO stays null until its getter is first called, and close() sets it back to
     * null.
     */
    private Dao<Mesa, Integer> mMesaDAO = null;
    private Dao<Produto, Integer> mProdutoDAO = null;
    private Dao<Pedido, Integer> mPedidoDAO = null;
    private Dao<Opcao, Integer> mOpcaoDAO = null;
    private Dao<ProdutoOpcao, Integer> mProdutoOpcaoDAO = null;
    private Dao<TipoOpcao, Integer> mTipoOpcaoDAO = null;
    private Dao<Grupo, Integer> mGrupoDAO = null;
    private Dao<ItemPedido, Integer> mItemPedidoDAO = null;
    private Dao<ItemBalcao, Integer> mItemBalcaoDAO = null;
    private Dao<PedidoBalcao, Integer> mPedidoBalcaoDAO = null;

    /**
     * Passing null as the cursor factory keeps the default SQLite cursors.
     */
    public BancoDeDadosHelper(Context context) {
        super(context, NOME_BANCO, null, VERSAO_BANCO);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // Runs only when the database file does not exist yet. A SQLException is wrapped in a
        // RuntimeException, so the failure surfaces from the database open instead of being
        // swallowed.
        try {
            TableUtils.createTable(connectionSource, Mesa.class);
            TableUtils.createTable(connectionSource, Produto.class);
            TableUtils.createTable(connectionSource, Pedido.class);
            TableUtils.createTable(connectionSource, Opcao.class);
            TableUtils.createTable(connectionSource, ProdutoOpcao.class);
            TableUtils.createTable(connectionSource, TipoOpcao.class);
            TableUtils.createTable(connectionSource, Grupo.class);
            TableUtils.createTable(connectionSource, ItemPedido.class);
            TableUtils.createTable(connectionSource, ItemBalcao.class);
            TableUtils.createTable(connectionSource, PedidoBalcao.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Ignores oldVersion and newVersion, so every upgrade takes the same path. Going from 2 to
        // 3 does exactly what going from 1 to 3 does. The true flag ignores errors for tables that
        // are not there.
        try {
            TableUtils.dropTable(connectionSource, Mesa.class, true);
            TableUtils.dropTable(connectionSource, Produto.class, true);
            TableUtils.dropTable(connectionSource, Pedido.class, true);
            TableUtils.dropTable(connectionSource, Opcao.class, true);
            TableUtils.dropTable(connectionSource, ProdutoOpcao.class, true);
            TableUtils.dropTable(connectionSource, TipoOpcao.class, true);
            TableUtils.dropTable(connectionSource, Grupo.class, true);
            TableUtils.dropTable(connectionSource, ItemPedido.class, true);
            TableUtils.dropTable(connectionSource, ItemBalcao.class, true);
            TableUtils.dropTable(connectionSource, PedidoBalcao.class, true);

            // Must come after the drops; otherwise createTable would hit tables that still exist.
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes the rows of every table but keeps the schema. If one clear fails, the error is
     * printed and the tables after it in this list keep their rows.
     */
    public void limparDados() {
        try {
            TableUtils.clearTable(getConnectionSource(), Mesa.class);
            TableUtils.clearTable(getConnectionSource(), Produto.class);
            TableUtils.clearTable(getConnectionSource(), Pedido.class);
            TableUtils.clearTable(getConnectionSource(), Opcao.class);
            TableUtils.clearTable(getConnectionSource(), ProdutoOpcao.class);
            TableUtils.clearTable(getConnectionSource(), TipoOpcao.class);
            TableUtils.clearTable(getConnectionSource(), Grupo.class);
            TableUtils.clearTable(getConnectionSource(), ItemPedido.class);
            TableUtils.clearTable(getConnectionSource(), ItemBalcao.class);
            TableUtils.clearTable(getConnectionSource(), PedidoBalcao.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only Pedido rows. ItemPedido rows stay until limparItensPedido is called as well.
     */
    public void limparPedidos() {
        try {
            TableUtils.clearTable(getConnectionSource(), Pedido.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void limparItensPedido() {
        try {
            TableUtils.clearTable(getConnectionSource(), ItemPedido.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void limparMesas() {
        try {
            TableUtils.clearTable(getConnectionSource(), Mesa.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void limparItensBalcao() {
        try {
            TableUtils.clearTable(getConnectionSource(), ItemBalcao.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void limparPedidosBalcao() {
        try {
            TableUtils.clearTable(getConnectionSource(), PedidoBalcao.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy lookup: the first call asks ORMLite for the DAO and later calls return the cached one
     * until close() resets it.
     */
    public Dao<Mesa, Integer> getMesaDAO() throws SQLException {
        if (mMesaDAO == null) {
            mMesaDAO = getDao(Mesa.class);
        }
        return mMesaDAO;
    }

    public Dao<Produto, Integer> getProdutoDAO() throws SQLException {
        if (mProdutoDAO == null) {
            mProdutoDAO = getDao(Produto.class);
        }
        return mProdutoDAO;
    }

    public Dao<Pedido, Integer> getPedidoDAO() throws SQLException {
        if (mPedidoDAO == null)
            mPedidoDAO = getDao(Pedido.class);
        return mPedidoDAO;
    }

    public Dao<Opcao, Integer> getOpcaoDAO() throws SQLException {
        if (mOpcaoDAO == null)
            mOpcaoDAO = getDao(Opcao.class);
        return mOpcaoDAO;
    }

    public Dao<ProdutoOpcao, Integer> getProdutoOpcaoDAO() throws SQLException {
        if (mProdutoOpcaoDAO == null)
            mProdutoOpcaoDAO = getDao(ProdutoOpcao.class);
        return mProdutoOpcaoDAO;
    }

    public Dao<TipoOpcao, Integer> getTipoOpcaoDAO() throws SQLException {
        if (mTipoOpcaoDAO == null)
            mTipoOpcaoDAO = getDao(TipoOpcao.class);
        return mTipoOpcaoDAO;
    }

    public Dao<Grupo, Integer> getGrupoDAO() throws SQLException {
        if (mGrupoDAO == null)
            mGrupoDAO = getDao(Grupo.class);
        return mGrupoDAO;
    }

    public Dao<ItemPedido, Integer> getItemPedidoDAO() throws SQLException {
        if (mItemPedidoDAO == null)
            mItemPedidoDAO = getDao(ItemPedido.class);
        return mItemPedidoDAO;
    }

    public Dao<ItemBalcao, Integer> getItemBalcaoDAO() throws SQLException {
        if (mItemBalcaoDAO == null)
            mItemBalcaoDAO = getDao(ItemBalcao.class);
        return mItemBalcaoDAO;
    }

    public Dao<PedidoBalcao, Integer> getPedidoBalcaoDAO() throws SQLException {
        if (mPedidoBalcaoDAO == null)
            mPedidoBalcaoDAO = getDao(PedidoBalcao.class);
        return mPedidoBalcaoDAO;
    }


    /**
     * Drops the cached DAOs before the connection closes, so any getter called later builds a new
     * DAO object.
     */
    @Override
    public void close() {
        mMesaDAO = null;
        mProdutoDAO = null;
        mOpcaoDAO = null;
        mProdutoOpcaoDAO = null;
        mTipoOpcaoDAO = null;
        mGrupoDAO = null;
        mPedidoDAO = null;
        mItemPedidoDAO = null;
        mItemBalcaoDAO = null;
        mPedidoBalcaoDAO = null;
        super.close();
    }
}
